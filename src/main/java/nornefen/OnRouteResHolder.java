/*
 * Mutable box holding one OnRouteRes reference, null until set.
 */
package nornefen;

public final class OnRouteResHolder{
	
	public OnRouteRes value;
	
	public OnRouteResHolder()
	{	
	}
	
	public OnRouteResHolder(OnRouteRes value)
	{
		this.value = value;
	}
}
