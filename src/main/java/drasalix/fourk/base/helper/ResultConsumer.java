package drasalix.fourk.base.helper;

public interface ResultConsumer {
    void onComplete();
}
