package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * One activity-result contract picked by kind: 0 create a JSON document (input: file name),
 * 1 open a document (input: MIME types), 3 request a permission (input: permission name),
 * 4 start an activity for its result (input: Intent).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LaunchResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    private final ActivityResultContract delegate;

    public LaunchResultContract(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.delegate = new ActivityResultContracts.CreateDocument("application/json");
                break;
            case 1:
                this.delegate = new ActivityResultContracts.OpenDocument();
                break;
            case 3:
                this.delegate = new ActivityResultContracts.RequestPermission();
                break;
            default:
                this.delegate = new ActivityResultContracts.StartActivityForResult();
                break;
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return this.delegate.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return this.delegate.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return this.delegate.getSynchronousResult(context, input);
    }
}
