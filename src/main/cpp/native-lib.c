/* native-lib: the JNI library SwitActivity loads (rootCheck) and MainActivity calls (nowmsJNI). */
#include <jni.h>
#include <sys/time.h>
#include <unistd.h>

static const char *SU_PATHS[] = {
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
    "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", 0
};

/* 1 when an su binary stands in one of the usual places, else 0. */
JNIEXPORT jint JNICALL Java_kr_co_rennovel_common_SwitActivity_rootCheck(JNIEnv *env, jobject self) {
    for (int i = 0; SU_PATHS[i]; i++)
        if (access(SU_PATHS[i], F_OK) == 0) return 1;
    return 0;
}

/* The wall clock in milliseconds. */
JNIEXPORT jlong JNICALL Java_kr_co_rennovel_common_activity_main_MainActivity_nowmsJNI(JNIEnv *env, jobject self) {
    struct timeval tv;
    gettimeofday(&tv, 0);
    return (jlong) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}
