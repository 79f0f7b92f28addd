package app.lantaren.control

/**
 * Declares no members; the seat count lives in LantaRenManager.SEAT_COUNT.
 */
class LantaRenConstants
