/*
 * Handles startup and handler messages, choosing the behavior by kind. With kind 0, target is a
 * MainActivity. It runs root, build-tag, debugger and hook checks, then an emulator check in three
 * stages: build fields, then emulator files, drivers and properties, then installed packages. Any
 * hit finishes the task and kills the process; otherwise the login screen starts. With any other
 * kind, target is a ResultHandler. Message 0 releases it, and message 1 runs a Runnable and
 * reschedules that release for ten seconds later.
 */
package app.security;

import app.basket.ResultHandler;

import app.util.AppUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.hywu.MainActivity;

public final class StartupCallback implements Handler.Callback {
 public final int kind;
 public final Object target;

 public StartupCallback(int kind, Object target) {
  this.kind = kind;
  this.target = target;
 }

 @Override
 public final boolean handleMessage(Message msg2) {
  // Stays false on the kill paths; it becomes true once login starts or for every non-zero kind.
  boolean result = false;
  switch (this.kind) {
   case 0: {
    MainActivity act = (MainActivity) this.target;
    // A positive root count stops startup before any other check runs.
    if (act.rootCheck() > 0) {
    	act.finishAndRemoveTask();
        Process.killProcess(Process.myPid());
    } else {
     String language = AppConfig.language;
     String tags = Build.TAGS;
     if (tags != null) {
      // the result is not used
      tags.contains("test-keys");
     }

     AppUtil.detectDebugger();
     AppUtil.detectHook();
     
     AppUtil.logSecurityState();
		java.lang.Process localProcess;
		try {
			// Only one read of up to 1024 bytes of the getprop output is taken; any failure is
			// printed and startup goes on.
			localProcess = Runtime.getRuntime().exec("getprop ro.build.characteristics");
             InputStream s = localProcess.getInputStream();
       		byte[] buffer = new byte[1024];
			s.read(buffer);
			s.close();  
			localProcess.destroy();
	        // the result is not used
	        new String(buffer).toLowerCase().contains("tablet");
		} catch (Throwable e) {
			e.printStackTrace();
		}    
     
      AppUtil.logSecurityState();
      // && binds tighter than ||, so the null check guards only the test-keys test, while the
      // debugger and hook results decide on their own.
      if (Build.TAGS != null && Build.TAGS.contains("test-keys") || AppUtil.detectDebugger() || AppUtil.detectHook()) {
       act.finishAndRemoveTask();
       Process.killProcess(Process.myPid());
      } else {
       // The context is needed to build the detector singleton; a null context throws instead of
       // going on.
       Context context = act.context;
       if (context == null) {
        throw new IllegalArgumentException("Context must not be null.");
       }
       // The detector is built once from the application context and reused on every later
       // startup.
       if (EmulatorSignatures.instance == null) {
        EmulatorSignatures.instance = new EmulatorSignatures(context.getApplicationContext());
       }
       EmulatorSignatures detector = EmulatorSignatures.instance;
       String arch = System.getProperty("os.arch");

       // build properties typical for emulators
       boolean dark = Build.FINGERPRINT.startsWith("generic") || arch.contains("x86")
               || arch.contains("i686") || Build.MODEL.contains("google_sdk")
               || Build.MODEL.toLowerCase().contains("droid4x") || Build.MODEL.contains("Emulator")
               || Build.MODEL.contains("Android SDK built for x86")
               || Build.MANUFACTURER.contains("Genymotion")
               || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("vbox86")
               || Build.HARDWARE.toLowerCase().contains("nox") || Build.PRODUCT.equals("sdk")
               || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.equals("sdk_x86") || Build.PRODUCT.equals("vbox86p")
               || Build.PRODUCT.toLowerCase().contains("windroye") || Build.PRODUCT.toLowerCase().contains("nox")
               || Build.BRAND.toLowerCase().contains("windroy")
               || Build.BOARD.toLowerCase().contains("nox")
               || Build.BOOTLOADER.toLowerCase().contains("nox")
               || Build.HARDWARE.toLowerCase().contains("nox") || Build.PRODUCT.toLowerCase().contains("nox")
               || Build.SERIAL.toLowerCase().contains("nox") || Build.MANUFACTURER.contains("Genymotion")
               || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
               || "google_sdk".equals(Build.PRODUCT);

       // From here on, dark true means an emulator was detected.
       Context appContext = detector.context;

       // emulator files, drivers and system properties
       if (!dark) {
        // Detection is assumed first: any break out of the labeled block keeps dark true, and only
        // reaching its end can reset it to false.
        dark = true;
        advanced: {
         if (EmulatorSignatures.checkFiles("Geny", EmulatorSignatures.genyFiles)
                 || EmulatorSignatures.checkFiles("Andy", EmulatorSignatures.andyFiles)
                 || EmulatorSignatures.checkFiles("Nox", EmulatorSignatures.noxFiles)) {
          break advanced;
         }
         // The first 1024 bytes of each readable file are scanned; if the read fails, the buffer
         // stays zeroed and the scan goes on to the next file.
         File[] files = {new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};
         for (int i = 0; i < 2; i++) {
          File file = files[i];
          if (file.exists() && file.canRead()) {
           byte[] bytes = new byte[1024];
           try {
            InputStream stream = new FileInputStream(file);
            stream.read(bytes);
            stream.close();
           } catch (Exception e) {
            e.printStackTrace();
           }
           // Only the first driver signature entry is compared against the file contents.
           if (new String(bytes).contains(EmulatorSignatures.driverSignatures[0])) {
            break advanced;
           }
          }
         }
         if (EmulatorSignatures.checkFiles("Pipes", EmulatorSignatures.pipeFiles)) {
          break advanced;
         }
         PropertyProbe[] probes = EmulatorSignatures.properties;
         // Probes with a null expected value count when the property is readable at all; the
         // others count on a substring match. Example: 5 matches plus the x86 files present keeps
         // dark true, while 4 matches, or 5 without those files, sets it false.
         int matches = 0;
         // Exactly the first 15 probes are read, so the properties array must hold at least that
         // many.
         for (int i = 0; i < 15; i++) {
          PropertyProbe probe = probes[i];
          String name = probe.propertyName;
          String value = null;
          try {
           // SystemProperties.get is reached through reflection; any failure leaves value null, so
           // that probe adds nothing.
           Class<?> systemProperties = appContext.getClassLoader()
                   .loadClass("android.os.SystemProperties");
           value = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, name);
          } catch (Exception e) {
           // property not readable
          }
          String expected = probe.expectedValue;
          if (expected == null && value != null) {
           matches++;
          }
          if (expected != null && value != null && value.contains(expected)) {
           matches++;
          }
         }
         if (matches < 5 || !EmulatorSignatures.checkFiles("X86", EmulatorSignatures.x86Files)) {
          dark = false;
         }
        }
       }

       // installed emulator packages
       if (!dark) {
        // This stage runs only when the earlier stages found nothing, and an empty package list
        // skips it.
        ArrayList packageNames = detector.packageNames;
        if (!packageNames.isEmpty()) {
         PackageManager packageManager = appContext.getPackageManager();
         Iterator iterator = packageNames.iterator();
         while (iterator.hasNext()) {
          Intent launchIntent = packageManager.getLaunchIntentForPackage((String) iterator.next());
          // A package counts only if it has a launch intent that resolves to at least one
          // activity; the first hit stops the loop.
          if (launchIntent != null && !packageManager.queryIntentActivities(launchIntent,
                  PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
           dark = true;
           break;
          }
         }
        }
       }

       if (dark) {
        act.finishAndRemoveTask();
        Process.killProcess(Process.myPid());
       } else {
        // A clean result opens the login screen and marks the message handled.
        act.startActivity(new Intent((Context) act, LoginActivity.class));
        result = true;
       }
      }
     }

     break;
    }
   default: {
        // Only what values 0 and 1 act; any other value does nothing but is still reported as
        // handled.
        int msg = msg2.what;
        if (msg == 0) {
        	((ResultHandler) this.target).releaseHandler();
        } else if (msg == 1) {
         ResultHandler api = (ResultHandler) this.target;
            // The Runnable runs on the handler's thread. Under the payload lock, any pending
            // release is then replaced by a new one 10000 ms later. Example: runs at 0 s and 4 s
            // give one release at 14 s.
            Runnable run = (Runnable) msg2.obj;
         ResultHandler ref = (ResultHandler) api;
          run.run();
          synchronized (ref.payload) {
           ((Handler) ref.extra).removeMessages(0);
           Handler handler = (Handler) ref.extra;
           handler.sendMessageDelayed(handler.obtainMessage(0), 10000);
          }
        }
        result = true;
        break;
       }
  }
  return result;
 }
}
