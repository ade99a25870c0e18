package ads;

import androidx.annotation.RecentlyNonNull;

/**
 * Перечисление ошибок запроса рекламы.
 */
public enum AdRequestError {
    /**
     * Недопустимый запрос рекламы.
     */
    @RecentlyNonNull INVALID_REQUEST("Invalid Ad request."),

    /**
     * Запрос рекламы успешно выполнен, однако из-за отсутствия рекламы в рекламном инвентаре ничего не возвращено.
     */
    @RecentlyNonNull NO_FILL("Ad request successful, but no ad returned due to lack of ad inventory."),

    /**
     * Произошла сетевая ошибка.
     */
    @RecentlyNonNull NETWORK_ERROR("A network error occurred."),

    /**
     * Произошла внутренняя ошибка.
     */
    @RecentlyNonNull INTERNAL_ERROR("There was an internal error.");

    private final String message;

    AdRequestError(String message) {
        this.message = message;
    }

    /**
     * Returns the message text, not the constant name. Use name() where the identifier is needed,
     * for example with valueOf.
     */
    @RecentlyNonNull
    @Override
    public String toString() {
        return message;
    }
}
