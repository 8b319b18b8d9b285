/*
 * Mutable box holding one OnMapEvent reference, null until set.
 */
package nornefen;

public final class OnMapEventHolder{
	
	public OnMapEvent value;
	
	public OnMapEventHolder()
	{	
	}
	
	public OnMapEventHolder(OnMapEvent value)
	{
		this.value = value;
	}
}
