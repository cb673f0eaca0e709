package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseItemTest {

    @Test
    public void serverMessageDropsEscapedReturnsAndBreaksEscapedNewlines() {
        BaseItem item = new BaseItem();
        item.text = "first line\\r\\nsecond line";
        assertEquals("first line\nsecond line", item.getText());
        assertNull(new BaseItem().getText());
    }
}
