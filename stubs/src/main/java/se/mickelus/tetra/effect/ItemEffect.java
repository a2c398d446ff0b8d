// Stand-in for Tetra's item effects.
package se.mickelus.tetra.effect;

public record ItemEffect(String key) {
    public static final ItemEffect execute = new ItemEffect("execute");
    public static final ItemEffect lunge = new ItemEffect("lunge");
    public static final ItemEffect slam = new ItemEffect("slam");
    public static final ItemEffect puncture = new ItemEffect("puncture");
    public static final ItemEffect overpower = new ItemEffect("overpower");
    public static final ItemEffect reap = new ItemEffect("reap");
}
