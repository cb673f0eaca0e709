/*
 * Receives the NetFunnelClient outcome and the lecture list result for one LectureListFragment.
 * onPass and onError both call requestLectureList, so the request is sent even after an error
 * callback, while onBlocked only shows an alert. onResult handles a null result by showing loading
 * step 3 and a two-button dialog labelled from text_reconnect and text_cancel. It shows the server
 * text for code 999. Any other result is added to the fragment's adapter.
 */
package app.corefeature;

import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import app.util.AppUtil;

public final class LectureListHandler implements NetFunnelListener, Callback {
    public final LectureListFragment fragment;

    public LectureListHandler(LectureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, fragment.host,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem item) {
        if (item == null) {
            fragment.loadingView.showStep(3);
            AlertDialogBuilder alert = AlertDialogBuilder.create(fragment.host,
                    AppConfig.actionHandler.getText("alert_msg_07"));
            alert.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alert.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alert.callback = new SettingsHandler(20, this);
            alert.show();
            return;
        }

        if (item.code == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(fragment.host, item.getText());
            alert.show();
            alert.callback = new ClickDispatcher(23, this);
            return;
        }

        // Any non-null result whose code is not 999 must be a ResultList, or this cast throws.
        fragment.listResponse = (ResultList) item;
        if (fragment.listResponse.getSize() > 0) {
            // Entries are appended to what the adapter already holds; an empty list shows step 2
            // instead of step 0.
            for (int i = 0; i < fragment.listResponse.getSize(); i++)
                fragment.resultAdapter.add(fragment.listResponse.getItem(i));
            fragment.resultAdapter.notifyDataSetChanged();
            fragment.loadingView.showStep(0);
        } else {
            fragment.loadingView.showStep(2);
        }
    }

    @Override
    public void onPass() {
        LectureListFragment.requestLectureList(fragment);
    }

    @Override
    public void onError() {
        LectureListFragment.requestLectureList(fragment);
    }
}
