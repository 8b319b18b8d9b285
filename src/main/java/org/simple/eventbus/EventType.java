/*
 * Identifies a subscription key by parameter class and tag. equals and hashCode both use these two
 * fields, so instances work as map keys in the bus and as list entries in the finder.
 */
package org.simple.eventbus;

/**
 * 事件类型,由参数类型和标签共同确定
 */
public final class EventType {
    /**
     * The constructor always overwrites this initializer, even with null; changing tag after the
     * object is used as a map key breaks lookups for it.
     */
    public String tag = "default_tag";
    Class<?> paramClass;

    public EventType(Class<?> paramClass, String tag) {
        this.paramClass = paramClass;
        this.tag = tag;
    }

    /**
     * 将参数类型和标签拼接成字符串表示
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EventType [paramClass=");
        builder.append(this.paramClass.getName());
        builder.append(", tag=");
        builder.append(this.tag);
        builder.append("]");


        return builder.toString();
    }

    /**
     * 根据参数类型和标签计算hash值
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: a null class and a null tag each contribute 0, so EventType(null, null) hashes
        // to 31 * 31 = 961.
        result = prime * result + ((paramClass == null) ? 0 : paramClass.hashCode());
        result = prime * result + (tag != null ? tag.hashCode() : 0);

        return result;
    }

    /**
     * 参数类型和标签都相同时两个事件类型相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        EventType other = (EventType) obj;
        // A null field equals only a null field; a non-null class or tag is compared with equals
        // against the other side.
        if (paramClass == null) {
            if (other.paramClass != null) return false;
        } else if (!paramClass.equals(other.paramClass)) return false;

        if (tag == null) {
            if (other.tag != null) return false;
        } else if (!tag.equals(other.tag)) return false;

        return true;
    }
}
