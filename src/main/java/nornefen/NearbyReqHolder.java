/*
 * Mutable box holding one NearbyReq reference, null until set.
 */
package nornefen;

public final class NearbyReqHolder{
	
	public NearbyReq value;
	
	public NearbyReqHolder()
	{	
	}
	
	public NearbyReqHolder(NearbyReq value)
	{
		this.value = value;
	}
}
