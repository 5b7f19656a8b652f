package unnamed;

// The unit system of spoken distances: "metric" or "imperial".
public final class VoiceUnitsSetting {
    public final String units;

    public VoiceUnitsSetting(String units) {
        this.units = units;
    }
}
