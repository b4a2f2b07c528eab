package login

/**
 * Outcome of a login: data on success, or the string resource of the error.
 */
class LoginResult private constructor(val data: LoginSuccess?, val error: Int?) {

    constructor(error: Int) : this(null, error)

    constructor(data: LoginSuccess) : this(data, null)
}
