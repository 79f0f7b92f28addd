package com.draravia.corelib.annotation

/**
 * 作用于方法(Target:METHOD)
 * 在运行时注解(RetentionPolicy.RUNTIME)
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
public annotation class JavaHost
