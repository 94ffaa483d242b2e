package app.core;

public interface StringResultListener {
    void onResult(String retString);
}
