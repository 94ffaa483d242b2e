/*
 * Copies the launch Intent's extras into the three annotated fields of an ArchiveManagerActivity
 * passed in as target.
 */
package com.gs.cloudstorage.archive;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class ArchiveManagerActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    ArchiveManagerActivity substitute = (ArchiveManagerActivity)target;
    // With no extras bundle, or no such key, the field keeps its current value.
    substitute.localFilePath = substitute.getIntent().getExtras() == null ? substitute.localFilePath : substitute.getIntent().getExtras().getString("localFilePath", substitute.localFilePath);
    substitute.localArchiveDesc = substitute.getIntent().getExtras() == null ? substitute.localArchiveDesc : substitute.getIntent().getExtras().getString("localArchiveDesc", substitute.localArchiveDesc);
    // getLongExtra needs no null check, because a missing key yields the current value.
    substitute.localArchiveTime = substitute.getIntent().getLongExtra("localArchiveTime", substitute.localArchiveTime);
  }
}
