/*
 * Dispatches messages on the handler's thread according to the mode fixed at construction, and
 * reads target as a different type in each mode. Mode 3 handles dialog clicks and dismissals; the
 * no-arg constructor and any unknown mode also land here. Mode 2 handles queue replies for a
 * StatusPollTask. Mode 1 lays out a fetched Timetable in a TimetableActivity's grid. Mode 0 passes
 * the result to a Callback. Modes 0 and 1 clear ThemeSettings.busy, which RequestThread sets
 * before fetching.
 */
package app.handler;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.callback2.NetFunnelClient;
import app.callback2.StatusPollTask;
import app.security.ThemeSettings;
import app.dialog.AlertDialogBuilder;
import app.model.BaseItem;
import app.model.CellItem;
import app.model.Timetable;
import app.security.AppConfig;
import kr.co.rennovel.common.activity.common.TimetableActivity;

public final class MessageHandler extends Handler
{
  /**
   * The expected type follows mode: a WeakReference to a DialogInterface (3), a StatusPollTask
   * (2), a ClickDispatcher (1) or a Callback (0). If the type does not match, the cast in
   * handleMessage throws ClassCastException.
   */
  public Object target;
  public final int mode;

  public MessageHandler()
  {
    // The no-arg form leaves target null, so target must be given a WeakReference before any
    // button message arrives.
    mode = 3;
  }

  public MessageHandler(int mode, Object obj)
  {
    this.mode = mode;
    target = obj;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch(mode)
    {
    case 3:
    default:
      // Only this mode looks at msg.what; the other modes ignore it.
      switch(msg.what)
      {
      case DialogInterface.BUTTON_NEUTRAL: 
      case DialogInterface.BUTTON_NEGATIVE: 
      case DialogInterface.BUTTON_POSITIVE: 
        DialogInterface.OnClickListener clickListener = (DialogInterface.OnClickListener)msg.obj;
        // obj carries the listener, and what is passed through as the which argument. If the
        // dialog has been collected, get() returns null and the listener receives a null dialog.
        clickListener.onClick((DialogInterface)((WeakReference)target).get(), msg.what);
        break;

      // Here obj carries the dialog itself rather than a listener.
      case 1:
        ((DialogInterface)msg.obj).dismiss();
        break;
      }
      break;

    case 2:
    {
      Object response = msg.obj;
      StatusPollTask task = (StatusPollTask)target;
      if(response != null) // 응답 수신
      {
        HashMap responseMap = (HashMap)response;
        NetFunnelClient funnel;
        String host;
        String port;
        // opcode arrives as a string, so parseInt throws NumberFormatException if it is missing or
        // not numeric.
        switch(Integer.parseInt((String)responseMap.get("opcode"))) {
        case 200: // 통과
          // The server's key is stored and host is reset to the shared default before the listener
          // is told of the pass.
          task.funnel.key = (String)responseMap.get("key");
          host = (String)responseMap.get("ip");
          port = (String)responseMap.get("port");
          funnel = task.funnel;
          funnel.host = NetFunnelClient.defaultHost;
          if(NetFunnelClient.initialized)
              if(funnel.enabled)
                  ;
          task.funnelListener.onPass();
          funnel.finish();
          break;
          
        case 201: // 대기 후 재시도
          task.funnel.key = (String)responseMap.get("key");
          host = (String)responseMap.get("ip");
          port = (String)responseMap.get("port");
          funnel = task.funnel;
          funnel.host = NetFunnelClient.defaultHost;
          // 201 and 202 are handled the same way: the whole reply map goes back as retry params
          // with a delay of 0, unlike the 1000 used when no reply arrives.
          funnel.showWaitAndRetry(responseMap, task.funnelListener, 0);
          break;
          
        case 202: // 대기 후 재시도
          task.funnel.key = (String)responseMap.get("key");
          host = (String)responseMap.get("ip");
          port = (String)responseMap.get("port");
          funnel = task.funnel;
          funnel.host = NetFunnelClient.defaultHost;
          funnel.showWaitAndRetry(responseMap, task.funnelListener, 0);
          break;
          
        case 500: // 에러
          String errorMessage = (String)responseMap.get("message");
          task.funnel.close();
          task.funnelListener.onError();
          break;
          
        // Any opcode other than 200, 201, 202 or 500 is treated like 500: the funnel is closed and
        // onError is called.
        default:
          task.funnel.close();
          task.funnelListener.onError();
          break;
        }
      } else // 응답이 없으면 1초 후 재시도
      {
        // There is no reply map, so the task's original params are reused.
        task.funnel.showWaitAndRetry(task.params, task.funnelListener, 1000);
      }
      break;
    }

    case 1:
    {
      // obj is null when the fetch returned nothing, a BaseItem with code 999 for a server
      // message, or otherwise a Timetable.
      BaseItem result = (BaseItem)msg.obj;
      ClickDispatcher dispatcher = (ClickDispatcher)target;
      TimetableActivity activity = (TimetableActivity)dispatcher.target;
      // Progress is hidden first, so it is gone whichever branch follows.
      activity.hideProgress();
      if(result == null)
      {
        ActionHandler texts = AppConfig.actionHandler;
        AlertDialogBuilder dialogBuilder = AlertDialogBuilder.create(activity, texts.getText("alert_msg_07"));
        dialogBuilder.setPositiveText(texts.getText("text_reconnect"));
        dialogBuilder.setNegativeText(texts.getText("text_cancel"));
        dialogBuilder.callback = new ActionHandler(14, dispatcher);
        dialogBuilder.show();
      } else
      if(result.code == 999)
      {
        AlertDialogBuilder dialogBuilder = AlertDialogBuilder.create(activity, result.getText());
        dialogBuilder.show();
        dialogBuilder.callback = new SettingsHandler(14, dispatcher);
      } else
      {
        // Any result that is neither null nor code 999 is cast to Timetable; any other BaseItem
        // subtype throws ClassCastException here.
        Timetable timetable = (Timetable)result;
        activity.dataSource = timetable;
        // pageIndex (rows + 1) becomes the grid's column count and selectedIndex (cols + 1) its
        // row count. For example, rows 5 and cols 10 give 6 columns, 11 rows and 66 items.
        activity.pageIndex = activity.dataSource.rows + 1;
        activity.selectedIndex = activity.dataSource.cols + 1;
        String rowLabels[] = activity.dataSource.cellData.split(",");
        // Column width in pixels: a 720-pixel grid with 6 columns gives 120, and a grid not yet
        // laid out gives 0.
        activity.pageSize = activity.gridView.getWidth() / activity.pageIndex;
        activity.items = new Object[activity.pageIndex
          * activity.selectedIndex];
        // The first pageIndex slots form the header row, so weekdayLabels must hold at least
        // pageIndex entries.
        int i = 0;
        do
        {
          if(i >= activity.pageIndex)
            break;
          activity.items[i] = activity.weekdayLabels[i];
          i++;
        } while(true);
        i = 0;
        // The first slot of each later row (6, 12, 18 and so on for 6 columns) takes the next
        // cellData label, so cellData needs at least selectedIndex - 1 comma-separated labels.
        int position = activity.pageIndex;
        while (position < activity.items.length)
        {
          if(position % activity.pageIndex == 0)
          {
            activity.items[position] = rowLabels[i];
            i++;
          }
          position++;
        }
        activity.gridView.setNumColumns(activity.pageIndex);
        int cellIndex = 0;
        int cellCount = activity.dataSource.cells != null ? activity.dataSource.cells.size() : 0;
        for(; cellIndex < cellCount; cellIndex++)
        {
          CellItem cellItem = null;
          int rowNumber = 0;
          int colOffset = 0;
          int rowEnd = 0;
          ArrayList cells = activity.dataSource.cells;
          if(cells.size() > cellIndex)
            cellItem = (CellItem)cells.get(cellIndex);
          rowNumber = cellItem.row + 1;
          colOffset = activity.pageIndex - (cellItem.col + 1);
          // rowEnd - 1 simplifies to pageIndex * row + col. With 6 columns, row 1 and col 2 give
          // rowNumber 2, colOffset 3, rowEnd 9 and slot 8. A cell with row 0 lands in the header
          // row.
          rowEnd = activity.pageIndex * rowNumber - colOffset;
          activity.items[rowEnd - 1] = cellItem;
        }

        activity.adapter.notifyDataSetChanged();
      }
      // Cleared for every mode-1 result, including the null and 999 cases.
      ThemeSettings.busy = false;
      break;
    }

    case 0:
    {
      // The result is forwarded unchanged and may be null.
      BaseItem result = (BaseItem)msg.obj;
      ((app.handler.Callback) target).onResult(result);
      ThemeSettings.busy = false;
      break;
    }
    }
  }
}
