package login

/**
 * A login state event posted to the login pages' state LiveData.
 */
class LoginEvent
