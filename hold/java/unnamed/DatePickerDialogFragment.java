package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DatePickerDialogFragment<S> extends BaseDialogFragment
{
	public int themeResId;
	public P6 calendarConstraints;

	/**
	 * Restores from saved state, or from arguments on first creation. The keys must match those
	 * written in onSaveInstanceState, or the values read back as defaults.
	 */
	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		if (bundle == null)
		{
			bundle = arguments;
		}
		this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
		HashUtils.consume(bundle.getParcelable("DATE_SELECTOR_KEY"));
		this.calendarConstraints = (P6) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup)
	{
		layoutInflater.cloneInContext(new ContextThemeWrapper(requireContext(), this.themeResId));
		throw null;
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle)
	{
		bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
		bundle.putParcelable("DATE_SELECTOR_KEY", null);
		bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
	}
}
