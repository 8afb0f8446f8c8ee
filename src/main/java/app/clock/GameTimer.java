/*
 * Keeps one shared elapsed-play clock that advances only when polled. Each getFormattedTime call
 * adds at most one second, carries seconds into minutes and minutes into hours, and returns a
 * zero-padded "mm:ss" string. The counters are static, so reset must be called to start a fresh
 * count.
 */
package app.clock;

public final class GameTimer
{
    private static int seconds;

    private static GameTimer instance;

    private static int minutes;

    private long lastTickMillis;

    private static int hours;

    private String minuteText;

    private String secondText;

    public static GameTimer getInstance()
    {
        if (instance == null)
        {
            instance = new GameTimer();
        }
        return instance;
    }

    private GameTimer()
    {
        this.minuteText = "00";
        this.secondText = "00";
        this.lastTickMillis = 0L;
    }

    /**
     * The tick stores the current time rather than adding 1000 ms, so a 2.5 s gap between calls
     * still counts as one second. The first call after construction or reset ticks at once,
     * because lastTickMillis is 0.
     */
    public final String getFormattedTime()
    {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastTickMillis >= 1000L)
        {
            seconds += 1;
            this.lastTickMillis = System.currentTimeMillis();
        }

        // Example: seconds at 59 plus a tick gives 60, which rolls to one more minute and seconds
        // 0, so the result reads "01:00". Hours are counted but never appear in the string.
        if (seconds > 59)
        {
            minutes += 1;
            seconds = 0;
        }

        if (minutes > 59)
        {
            hours += 1;
            minutes = 0;
        }

        if (minutes < 10)
        {
            this.minuteText = new StringBuffer().append("0").append(minutes).toString();
        }
        else
        {
            this.minuteText = new StringBuffer().append("").append(minutes).toString();
        }

        if (seconds < 10)
        {
            this.secondText = new StringBuffer().append("0").append(seconds).toString();
        }
        else
        {
            this.secondText = new StringBuffer().append("").append(seconds).toString();
        }

        return new StringBuffer().append("").append(this.minuteText).append(":").append(this.secondText).toString();
    }

    public final void reset()
    {
        seconds = 0;
        minutes = 0;
        hours = 0;
        this.lastTickMillis = 0L;
        this.minuteText = "00";
        this.secondText = "00";
    }

    public static int getSeconds()
    {
        return seconds;
    }
}
