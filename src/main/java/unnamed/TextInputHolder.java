package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/** The text field whose edit text LabeledByDelegate names as its view's label. */
public class TextInputHolder {
    public TextInputLayout inputLayout;

    public TextInputHolder(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }
}
