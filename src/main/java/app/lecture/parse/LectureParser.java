/*
 * Reads a lecture-timetable XML stream with a pull parser and fills one Timetable, which is
 * returned even when parsing stops early. Each start tag is matched by name, ignoring case. A
 * "lectures" tag sets the grid size and a display string. A "return" tag sets a message and a
 * code. Each "lecture" tag appends one CellItem. readIntAttr does every integer conversion. The
 * class also implements menu-presenter and exit callbacks, and exitApp ends the process.
 */
package app.lecture.parse;

import app.util.AppUtil;

import app.model.CellItem;
import app.model.Timetable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import app.dialog.AppExitListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the lecture timetable XML stream into a Timetable.
 */
public final class LectureParser implements MenuPresenter.Callback, AppExitListener {

    public static Timetable parseLectures(InputStream is) {
        // Created before the try block so the caller always gets a non-null Timetable, partly
        // filled if an error stops the loop.
        Timetable timetable = new Timetable();
        InputStream bis = null;

        try {
            bis = new BufferedInputStream(is);

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // The stream is decoded as UTF-8 because that encoding is passed to the parser.
            xpp.setInput(bis, "UTF-8");

            int eventType = xpp.getEventType();
            String name = "";
            CellItem item;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and end-document events, but name is only dereferenced
                // in the START_TAG case.
                name = xpp.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (name.equalsIgnoreCase("lectures")) {
                            timetable.rows = readIntAttr(xpp, "day");
                            timetable.cols = readIntAttr(xpp, "time");
                            timetable.cellData = xpp.getAttributeValue(null, "timeDisplay");
                        } else if (name.equalsIgnoreCase("return")) {
                            timetable.text = xpp.getAttributeValue(null, "message");
                            timetable.code = readIntAttr(xpp, "code");

                            timetable.getText();
                        } else if (name.equalsIgnoreCase("lecture")) {
                            item = new CellItem();
                            item.color = xpp.getAttributeValue(null, "color");
                            item.value = xpp.getAttributeValue(null, "contents");
                            item.col = readIntAttr(xpp, "day");

                            xpp.getAttributeValue(null, "lectCd");
                            item.row = readIntAttr(xpp, "time");

                            // Cells are appended in document order, so the list keeps the XML
                            // order of the lecture tags.
                            timetable.cells.add(item);
                        }
                        break;
                }

                eventType = xpp.next();
            }

        } catch (XmlPullParserException e) {
            // Parse and I/O errors are only logged, and the method still returns whatever was read
            // before the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered wrapper also closes the caller's stream. A failure while
            // closing is swallowed so it cannot replace the result.
            if (bis != null)
                try {
                    bis.close();
                } catch (IOException e) {
                    // ignored
                }
        }

        return timetable;
    }

    /**
     * Reads the attribute with no namespace and converts it through AppUtil.toInt.
     */
    public static int readIntAttr(XmlPullParser parser, String name) {
        // Non-numeric attribute values are read as 0.
        try {
            return AppUtil.toInt(parser.getAttributeValue(null, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returning false tells the menu framework this callback did not handle the submenu
        // opening.
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {

    }

    @Override
    public void exitApp(int whatButtonWasPressed) {
        // Ends the process with status 0 whichever button was pressed.
        System.exit(0);
    }

}
