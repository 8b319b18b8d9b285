/*
 * Mutable one-field box that carries an AllOnRouteReq; the no-argument constructor leaves value
 * null.
 */
package nornefen;

/**
 * 所有途中信息请求客户端信息
 */
public final class AllOnRouteReqHolder
{
    public AllOnRouteReq value;

    public AllOnRouteReqHolder()
    {
    }

    public AllOnRouteReqHolder(AllOnRouteReq value)
    {
        this.value = value;
    }
}
