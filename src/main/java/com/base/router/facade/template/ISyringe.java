package com.base.router.facade.template;

/**
 * Fills a target's @Autowired fields; generated as Target$$Router$$Autowired.
 */
public interface ISyringe {
    /**
     * target is an object of the class this injector was generated for.
     */
    void inject(Object target);
}
