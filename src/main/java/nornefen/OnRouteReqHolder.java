/*
 * Mutable box holding one OnRouteReq reference, null until set.
 */
package nornefen;

public final class OnRouteReqHolder{
	
	public OnRouteReq value;
	
	public OnRouteReqHolder()
	{	
	}
	
	public OnRouteReqHolder(OnRouteReq value)
	{
		this.value = value;
	}
}
