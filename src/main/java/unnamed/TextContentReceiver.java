/*
 * Pastes clipboard content into a TextView, which must hold Editable text. Payloads with source 2
 * are returned unchanged; all others are inserted and the method returns null. The first item with
 * text replaces the current selection. Each later item is appended at the selection end after a
 * newline. Flag bit 1 requests plain text with spans dropped; otherwise styled text is used.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextContentReceiver implements ContentReceiver {

    public final ResultHolder onReceiveContent(View view, ResultHolder payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }

        if (payload.value.getSource() == 2) {
            return payload;
        }
        ClipContent clipContent = payload.value;
        ClipData clip = clipContent.getClip();
        int flags = clipContent.getFlags();
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;

        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            if ((flags & 1) != 0) {
                text = item.coerceToText(context);
                // Converting a Spanned result to a String drops its styling.
                text = text instanceof Spanned ? text.toString() : text;
            } else {
                text = item.coerceToStyledText(context);
            }

            if (text != null) {
                if (!didFirst) {
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    // The selection bounds are normalised. Reversed bounds 5 and 2 replace the
                    // range 2..5, and -1 and -1 (no selection) insert at 0.
                    int min = Math.max(0, Math.min(selStart, selEnd));
                    selEnd = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(editable, selEnd);
                    editable.replace(min, selEnd, text);
                    didFirst = true;
                } else {
                    // Later items are placed at the selection end as it stands after the earlier
                    // edits.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
        }

        return null;
    }

}
