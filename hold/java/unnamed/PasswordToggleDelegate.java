/*
 * Supplies the end icon for a password field. The icon counts as checked when no EditText is
 * attached or when the field's text is not masked by PasswordTransformationMethod. Its click
 * listener is a ViewClickHandler built once with this delegate. setEditText stores the field and
 * refreshes the icon. Masking is put back when the field is detached, and on focus for the listed
 * input types.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.play.player.R;

public final class PasswordToggleDelegate extends EndIconDelegate {
    public final ViewClickHandler clickListener;
    public EditText editText;
    public int iconRes;

    public PasswordToggleDelegate(EndCompoundLayout endCompoundLayout, int i) {
        super(endCompoundLayout);
        this.iconRes = R.drawable.design_password_eye;
        this.clickListener = new ViewClickHandler(5, this);
        // A zero icon argument keeps the default eye drawable; any other value replaces it.
        if (i != 0) {
            this.iconRes = i;
        }
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final boolean isIconChecked() {
        EditText editText = this.editText;
        // Checked means the text is shown: true with no EditText, or when its transformation is
        // anything other than password masking.
        return !(editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final boolean isIconEnabled() {
        return true;
    }

    @Override
    public final void onAttached() {
        updateIcon();
    }

    @Override
    public final void onEditTextDetached() {
        EditText editText = this.editText;
        if (editText == null) {
            return;
        }
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void onEditTextFocused() {
        EditText editText = this.editText;
        if (editText == null) {
            return;
        }
        // Only input types 16, 128, 144 and 224 are masked again on focus; any other type returns
        // with the field unchanged.
        if (editText.getInputType() != 16 && editText.getInputType() != 128 && editText.getInputType() != 144 && editText.getInputType() != 224) {
            return;
        }
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // The icon is refreshed after the field is stored, so the checked state is read from the
        // new EditText.
        updateIcon();
    }
}
