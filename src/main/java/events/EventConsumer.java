package events;

public interface EventConsumer {
    void accept(Object event);
}
