/*
 * Turns each alarm record (a map holding a time text and byte title and message codes) into one
 * list row showing a title, a message and the time. convert reads the three values and compares
 * the shared DeviceConstant.device's product key with one fixed key. A match picks the ThreeShow
 * table and any other key picks OtherShow. Both tables write string resources into the row's title
 * and message views, and convert writes the time last. DeviceConstant.device must be set before
 * any row is bound, since its key is read for every item.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;

import java.util.List;
import java.util.Map;

/**
 * Every row uses the item_text_alarm_list layout, and each list element is one alarm map.
 */
public class SetErrorListAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private Context context;

    public SetErrorListAdapter(Context context, @Nullable List<Map<String, Object>> datas) {
        super(R.layout.item_text_alarm_list, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // The map must hold a time: a missing key gives null, and toString then throws.
        String time = item.get("time").toString().trim();
        // These casts unbox, so message and title must be stored as Byte objects; an Integer or a
        // null in the map makes the cast throw.
        byte message = (byte) item.get("message");
        byte title = (byte) item.get("title");
        // equals is called on the device's product key, so a device whose key is null throws here
        // instead of falling through to OtherShow.
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")){
            ThreeShow(helper,title,message);
        }else {
            OtherShow(helper,title,message);
        }
        helper.setText(R.id.item_alarm_time, time);
    }



    /**
     * Table with titles 1 to 5, each with its own message resources. Inside a known title, any
     * unlisted message code shows set_alarm_message_05_09; for example, title 2 with message 5
     * gives set_alarm_title02 and set_alarm_message_05_09. A title outside 1 to 5 matches no
     * branch and writes neither view here.
     */
    private void OtherShow(BaseViewHolder helper,byte title,byte message){
        if (title == 1) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title01);
            // Message code 0 is accepted only under titles 1 and 2; the other titles start at 1.
            if (message == 0) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_00);
            } else if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_04);
            } else if (message == 5) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_05);
            } else if (message == 6) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_06);
            } else {
                // set_alarm_message_05_09 is the fallback for every unknown message under every
                // known title in this table.
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_09);
            }
        } else if (title == 2) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title02);
            if (message == 0) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_00);
            } else if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_04);
            } else if (message == 32) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_20);
            } else {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_09);
            }
        } else if (title == 3) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title03);
            if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_04);
            } else if (message == 5) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_05);
            } else if (message == 6) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_06);
            } else if (message == 7) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_07);
            } else {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_09);
            }
        } else if (title == 4) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title04);
            if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_04);
            } else {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_09);
            }
        } else if (title == 5) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title05);
            if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_04);
            } else if (message == 5) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_05);
            } else if (message == 6) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_06);
            } else if (message == 7) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_07);
            } else if (message == 8) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_08);
            } else {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_09);
            }
        }
    }
    /**
     * Table for the fixed product key, with titles 1 to 14. Titles 1 and 2 keep their own
     * messages, while titles 3–6, 7–10 and 11–14 each get a separate heading but share one message
     * set per group (the 03, 04 and 05 resources). Unlisted codes get no fallback text. For
     * example, title 8 with message 2 sets set_alarm_title008 and set_alarm_message_04_02.
     */
    private void ThreeShow(BaseViewHolder helper,byte title,byte message) {
        // Both views are cleared first because rows are recycled. An unmatched title or message
        // then shows empty text instead of text left from an earlier item.
        helper.setText(R.id.item_alarm_title, "");
        helper.setText(R.id.item_alarm_message, "");
        if (title == 1) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title01);
            if (message == 0) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_00);
            } else if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_04);
            } else if (message == 5) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_05);
            } else if (message == 6) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_01_06);
            }
        } else if (title == 2) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title02);
            if (message == 0) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_00);
            } else if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_04);
            } else if (message == 32) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_02_20);
            }
        } else if (title == 3||title == 4||title ==5||title ==6) {
            if (title == 3) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title003);
            } else if (title == 4) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title004);
            } else if (title == 5) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title005);
            } else if (title == 6) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title006);
            }
            if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_04);
            } else if (message == 5) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_05);
            } else if (message == 6) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_06);
            } else if (message == 7) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_03_07);
            }
        } else if (title == 7||title == 8||title ==9||title ==10) {
            if (title == 7) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title007);
            } else if (title == 8) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title008);
            } else if (title == 9) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title009);
            } else if (title == 10) {
                helper.setText(R.id.item_alarm_title, R.string.set_alarm_title010);
            }
            if (message == 1) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_01);
            } else if (message == 2) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_02);
            } else if (message == 3) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_03);
            } else if (message == 4) {
                helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_04_04);
            }
        }else if (title == 11||title == 12||title ==13||title ==14) {
        if (title == 11) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title011);
        } else if (title == 12) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title012);
        } else if (title == 13) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title013);
        } else if (title == 14) {
            helper.setText(R.id.item_alarm_title, R.string.set_alarm_title014);
        }
        if (message == 1) {
            helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_01);
        } else if (message == 2) {
            helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_02);
        } else if (message == 3) {
            helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_03);
        } else if (message == 4) {
            helper.setText(R.id.item_alarm_message, R.string.set_alarm_message_05_04);
        }
        }
    }
}
