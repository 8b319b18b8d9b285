/*
 * Mutable box holding one Segment reference, null until set.
 */
package nornefen;

public final class SegmentHolder{
	
	public Segment value;
	
	public SegmentHolder()
	{	
	}
	
	public SegmentHolder(Segment value)
	{
		this.value = value;
	}
}
