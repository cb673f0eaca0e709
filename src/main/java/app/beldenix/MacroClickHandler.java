/*
 * Handles clicks in one of two modes, fixed by which constructor built the instance. Kind 0 checks
 * the trimmed text from the macro screen's input field against the screen's expected string. A
 * match returns a result intent and closes the screen. A mismatch raises the fail count and shows
 * one of two messages, depending on whether the fail limit was reached. Kind 1 searches the
 * clicked view's context chain on the first click for a public method taking a View. It caches
 * that method and its context in handler and host, then invokes it on every click.
 */
package app.beldenix;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

/**
 * Kind 0 checks the text typed on the macro screen; kind 1 forwards clicks to a method
 * named by an android:onClick attribute, looked up on the view's contexts.
 */
public final class MacroClickHandler implements View.OnClickListener {
    /**
     * Kind 0 holds the macro screen. Kind 1 holds null until the first successful lookup, then the
     * context on which the method was found.
     */
    public Context host;
    /**
     * Kind 0 holds the message shown for a wrong entry below the fail limit. Kind 1 holds the
     * cached Method, which stays null until the first lookup succeeds.
     */
    public Object handler;
    public final int kind;
    public final String methodName;
    /**
     * Kind 0 holds the message shown once the fail limit is reached. Kind 1 holds the view whose
     * context chain is searched.
     */
    public final Object caller;

    public MacroClickHandler(BeldenixMacro beldenixMacro, String str, String str2, String str3) {
        kind = 0;
        this.host = beldenixMacro;
        // For kind 0 this is not a method name but the message shown when the input is empty.
        this.methodName = str;
        this.caller = str2;
        this.handler = str3;
    }

    @Override
    public final void onClick(View view) {
        String s = "";
        String methodName = this.methodName;
        Object caller = this.caller;
        switch (kind) {
            case 0:
                {
                    BeldenixMacro macro = (BeldenixMacro) this.host;
                    // Trimming means leading or trailing spaces never cause a mismatch. The
                    // comparison below is an exact, case-sensitive equals.
                    String input = macro.inputField.getText().toString().trim();
                    if (input != null && !"".equals(input)) {
                        // The field is cleared on both a match and a mismatch, so each attempt
                        // starts empty.
                        macro.inputField.setText("");
                        if (macro.macroString.equals(input)) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "200");
                            intent.putExtra("oriStr", macro.macroString);
                            intent.putExtra("resStr", input);
                            // On success the stored fail count is reset to "0" and macroString is
                            // emptied, so the same string cannot match again. The caller receives
                            // result code 1 with result "200", the expected string and the typed
                            // string.
                            macro.settings.getSemesterInfo().failCount = "0";
                            macro.macroString = "";
                            macro.setResult(1, intent);
                            ((InputMethodManager) macro.getSystemService("input_method")).toggleSoftInput(1, 0);
                            macro.finish();
                        } else {
                            // Example: with initFailCntLabel "3" and initialFailCount at 2, the
                            // count becomes 3 and 3 >= 3 shows the limit dialog. Its
                            // ResultDispatcher kind 15 falls into the default branch, which opens
                            // the login screen on result 1. Starting from 1, the count becomes 2,
                            // which is below 3, so the retry message and dialog 1 are shown
                            // instead.
                            macro.initialFailCount++;
                            macro.settings.getSemesterInfo().failCount = "" + macro.initialFailCount;
                            if (macro.initialFailCount >= AppUtil.toInt(macro.initFailCntLabel)) {
                                AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(macro.self, (String) caller);
                                alertDialogBuilder.show();
                                alertDialogBuilder.callback = new ResultDispatcher(15, this);
                            } else {
                                AlertDialogBuilder.create(macro.self, (String) this.handler).show();
                                macro.settings.getSemesterInfo().failCount = "" + macro.initialFailCount;
                                macro.showDialog(1);
                            }
                        }
                    } else {
                        // Input is empty here, so the message is methodName alone.
                        AlertDialogBuilder.create(macro.self, methodName + input).show();
                    }
                    return;
                }
            default:
                lookup: {
                    // The lookup runs only while handler is null; later clicks go straight to
                    // invoke with the cached Method and host.
                    if (this.handler == null) {
                        View target = (View) caller;
                        Context context = target.getContext();
                        while (context != null) {
                            try {
                                // Restricted contexts are skipped. getMethod finds only public
                                // methods, including inherited ones, and throws
                                // NoSuchMethodException when there is no match.
                                if (!context.isRestricted()) {
                                    Method method = context.getClass().getMethod(methodName, View.class);
                                    if (method != null) {
                                        this.handler = method;
                                        this.host = context;
                                        break lookup;
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                                // not declared here, try the base context next
                            }
                            // Only a ContextWrapper can be unwrapped to its base context; any
                            // other context ends the search.
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                                continue;
                            }
                            context = null;
                        }
                        // An id of -1 means the view has no id, so the error message gets no id
                        // suffix.
                        int id = target.getId();
                        String idText = id != -1
                                ? " with id '" + target.getContext().getResources().getResourceEntryName(id) + "'" : s;
                        throw new IllegalStateException("Could not find method " + methodName
                                + "(View) in a parent or ancestor Context for android:onClick attribute defined on view "
                                + String.valueOf(target.getClass()) + idText);
                    }
                }
                // The method runs on the context where it was found, receiving the clicked view.
                // Access or invocation failures are rethrown as IllegalStateException with the
                // cause attached.
                try {
                    ((Method) this.handler).invoke(this.host, view);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }

    public MacroClickHandler(View view, String str) {
        kind = 1;
        this.caller = view;
        this.methodName = str;
    }
}
