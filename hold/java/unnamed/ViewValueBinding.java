/*
 * Adapts one View property to PropertyAdapter's read, change-check and write steps, with kind
 * choosing the bridge call: 0 uses the Checked pair, 1 the Label pair, 2 TextViewBridge text, and
 * any other value the Flag pair. All three methods switch on the same kind, so a new kind has to
 * be added to each switch together.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewValueBinding extends PropertyAdapter {

    public final int kind;

    /**
     * After super(0), tagKey, valueType, changeType and minSdk are written into PropertyAdapter's
     * fields; kind is the one field declared here.
     */
    public ViewValueBinding(int tagKey, Class valueType, int changeType, int minSdk, int kind) {
        super(0);
        this.kind = kind;
        this.tagKey = tagKey;
        this.valueType = valueType;
        this.changeType = changeType;
        this.minSdk = minSdk;
    }

    @Override // unnamed.PropertyAdapter
    public final Object readValue(View view) {
        switch (this.kind) {
            case 0:
                return ViewCompatBridge.readChecked(view);
            case 1:
                return ViewCompatBridge.readLabel(view);
            case 2:
                return TextViewBridge.readText(view);
            default:
                return ViewCompatBridge.readFlag(view);
        }
    }

    @Override // unnamed.PropertyAdapter
    public final boolean hasChanged(Object oldValue, Object newValue) {
        switch (this.kind) {
            case 0: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                // Null counts as false, so a change from null to FALSE reports nothing while null
                // to TRUE reports a change.
                return !((oldFlag != null && oldFlag.booleanValue()) == (newFlag != null && newFlag.booleanValue()));
            }
            case 1:
                // TextUtils.equals accepts nulls: two nulls match, but null against empty text
                // does not.
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            case 2:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return !((oldFlag != null && oldFlag.booleanValue()) == (newFlag != null && newFlag.booleanValue()));
            }
        }
    }

    @Override // unnamed.PropertyAdapter
    public final void writeValue(View view, Object value) {
        switch (this.kind) {
            case 0:
                ViewCompatBridge.writeChecked(view, (Boolean) value);
                break;
            case 1:
                ViewCompatBridge.writeLabel(view, (CharSequence) value);
                break;
            case 2:
                TextViewBridge.writeText(view, (CharSequence) value);
                break;
            default:
                ViewCompatBridge.writeFlag(view, (Boolean) value);
                break;
        }
    }
}
