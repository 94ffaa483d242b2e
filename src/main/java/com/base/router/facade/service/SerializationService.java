package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/**
 * Service the generated injectors ask for to turn objects into extras; no module provides one.
 */
public interface SerializationService extends IProvider {
}
