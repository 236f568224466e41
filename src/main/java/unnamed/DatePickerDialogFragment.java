/*
 * Dialog fragment that keeps its theme resource and CalendarConstraints across recreation, reading
 * them in onCreate and writing them back under the same keys in onSaveInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.CalendarConstraints;

public final class DatePickerDialogFragment<S> extends DialogFragment
{
	public int themeResId;
	public CalendarConstraints calendarConstraints;

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Saved state, when present, wins over the arguments, so restored values replace the ones
		// first passed in.
		if (bundle == null)
		{
			bundle = getArguments();
		}
		this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
		bundle.getParcelable("DATE_SELECTOR_KEY");
		this.calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		layoutInflater.cloneInContext(new ContextThemeWrapper(requireContext(), this.themeResId));
		throw null;
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle)
	{
		// Keys must match those read in onCreate; the date selector entry is written as null.
		bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
		bundle.putParcelable("DATE_SELECTOR_KEY", null);
		bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
	}
}
