package cn.trinea.android.common.base;

/**
 * Names the concrete class, so the logger of a base class is named after its subclass.
 */
public interface LoggerInterface {

    Class<?> getClazz();
}
