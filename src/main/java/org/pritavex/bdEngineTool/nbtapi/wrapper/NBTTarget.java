package org.pritavex.bdEngineTool.nbtapi.wrapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can read it on methods, the only element it applies to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NBTTarget {
    /**
     * @return Which NbtApi method should the method be targeted to.
     */
    String value();
    /**
     * @return Which type of method is it targeted
     */
    Type type() default Type.AUTOMATIC;

    public enum Type{
        AUTOMATIC,
        GET,
        SET,
        HAS
    }
}
