package app.gift;

/**
 * 送礼数量选项：数量和它的说法（如 520 “我爱你”）
 */
public class GiftNumberOption {
    public int number;
    public String name;

    public GiftNumberOption(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
