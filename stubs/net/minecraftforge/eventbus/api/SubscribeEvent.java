// Stand-in for the loader's SubscribeEvent: a method called with events of its parameter's type.
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {}
