/*
 * Mutable box holding one OnRouteEvent reference, null until set.
 */
package nornefen;

public final class OnRouteEventHolder{
	
	public OnRouteEvent value;
	
	public OnRouteEventHolder()
	{	
	}
	
	public OnRouteEventHolder(OnRouteEvent value)
	{
		this.value = value;
	}
}
