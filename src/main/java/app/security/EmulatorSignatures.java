package app.security;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 에뮬레이터 탐지에 쓰는 파일/속성/패키지 목록 (StartupCallback 0번이 사용)
 */
public final class EmulatorSignatures {
	public static EmulatorSignatures instance;

	public static final String[] genyFiles = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
	public static final String[] pipeFiles = {"/dev/socket/qemud", "/dev/qemu_pipe"};
	public static final String[] x86Files = {"ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc",
			"init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc", "ueventd.vbox86.rc"};
	public static final String[] andyFiles = {"fstab.andy", "ueventd.andy.rc"};
	public static final String[] noxFiles = {"fstab.nox", "init.nox.rc", "ueventd.nox.rc"};
	public static final String[] driverSignatures = {"goldfish"};
	public static final PropertyProbe[] properties = {
			new PropertyProbe("init.svc.qemud", null),
			new PropertyProbe("init.svc.qemu-props", null),
			new PropertyProbe("qemu.hw.mainkeys", null),
			new PropertyProbe("qemu.sf.fake_camera", null),
			new PropertyProbe("qemu.sf.lcd_density", null),
			new PropertyProbe("ro.bootloader", "unknown"),
			new PropertyProbe("ro.bootmode", "unknown"),
			new PropertyProbe("ro.hardware", "goldfish"),
			new PropertyProbe("ro.kernel.android.qemud", null),
			new PropertyProbe("ro.kernel.qemu.gles", null),
			new PropertyProbe("ro.kernel.qemu", "1"),
			new PropertyProbe("ro.product.device", "generic"),
			new PropertyProbe("ro.product.model", "sdk"),
			new PropertyProbe("ro.product.name", "sdk"),
			new PropertyProbe("ro.serialno", null)};

	public final Context context;
	public final ArrayList packageNames;

	public EmulatorSignatures(Context context) {
		this.context = context;
		this.packageNames = new ArrayList(Arrays.asList("com.google.android.launcher.layouts.genymotion",
				"com.bluestacks", "com.bignox.app"));
	}

	public static boolean checkFiles(String type, String[] files) {
		for (String name : files) {
			if (new File(name).exists()) {
				return true;
			}
		}
		return false;
	}
}
