/*
 * Mutable box around a single AllOnRouteRes, null until it is assigned or passed to the
 * constructor.
 */
package nornefen;

/**
 * 所有在途信息响应客户端信息
 */
public final class AllOnRouteResHolder
{
    public AllOnRouteRes value;

    public AllOnRouteResHolder()
    {
    }

    public AllOnRouteResHolder(AllOnRouteRes value)
    {
        this.value = value;
    }
}
