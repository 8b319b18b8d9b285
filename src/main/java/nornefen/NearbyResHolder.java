/*
 * Mutable box holding one NearbyRes reference, null until set.
 */
package nornefen;

public final class NearbyResHolder{
	
	public NearbyRes value;
	
	public NearbyResHolder()
	{	
	}
	
	public NearbyResHolder(NearbyRes value)
	{
		this.value = value;
	}
}
