package unnamed;

public final class RetryableOperation extends CoroutineJob implements CatalogSource {
    /**
     * Retries only while the attempt asks for a retry. Returns false only for ALREADY_COMPLETING
     * and true otherwise, including COMPLETING_WAITING.
     */
    public final boolean awaitSuccess(Object obj) {
        Object result;
        boolean z;
        do {
            result = tryMakeCompleting(getState(), obj);
            if (result == BaseHelper.ALREADY_COMPLETING) {
                z = false;
                return z;
            }
        } while (result != BaseHelper.COMPLETING_WAITING && result == BaseHelper.COMPLETING_RETRY);
        z = true;
        return z;
    }

    public RetryableOperation(boolean z) {
        super(z);
    }
}
