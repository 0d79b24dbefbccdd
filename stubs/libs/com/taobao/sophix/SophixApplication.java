// Stand-in for the Alibaba Sophix hot-patch SDK (com.taobao.sophix): an Application that creates
// the real application named by @SophixEntry on one of its nested classes, attaches it to the same
// base context and forwards onCreate to it. No patching is done.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> realClass = findEntry();
        if (realClass == null) {
            return;
        }
        try {
            Constructor<? extends Application> constructor = realClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Application app = constructor.newInstance();
            attach(app, base);
            realApplication = app;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot start " + realClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start " + realClass.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }

    private Class<? extends Application> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** Uses the hidden Application.attach(Context); falls back to ContextWrapper.attachBaseContext. */
    private static void attach(Application app, Context base) throws ReflectiveOperationException {
        Method method;
        try {
            method = Application.class.getDeclaredMethod("attach", Context.class);
        } catch (NoSuchMethodException e) {
            method = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        }
        method.setAccessible(true);
        method.invoke(app, base);
    }
}
