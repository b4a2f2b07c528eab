package com.hp.marykay.config

/**
 * Applies a switched environment: endpoints are loaded again for the new environment code.
 */
class EnvironmentConfig {
    companion object Config {
        fun configEnv() {
            MKCConfigurationManager.map.clear()
            MKCConfigurationManager.resourceMap.clear()
        }

        fun getCurrentEnvCode(): String = MKCSettings.environmentCode
    }
}
