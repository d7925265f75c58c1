/*
 * Serializable response holding a list of DXTemplateItemDTO entries and a publishVersion string.
 */
package com.briretec.imuikit.dx.model;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DXTemplateListDTO implements Serializable, a_2 {
    public List<DXTemplateItemDTO> templateList;
    public String publishVersion;
}
