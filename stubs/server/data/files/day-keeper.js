// Keeps the sun up: sets the time of day to noon every tick.
function modTick() {
    Level.setTime(6000);
}
