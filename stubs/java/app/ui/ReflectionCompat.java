// Stand-in for appcompat's AppCompatTextViewAutoSizeHelper.invokeAndReturnWithDefault (reflective getter call).
package app.ui;

public final class ReflectionCompat {
    public static Object invokeMethod(Object target, String methodName, Object defaultValue) {
        try {
            java.lang.reflect.Method m = target.getClass().getMethod(methodName);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
