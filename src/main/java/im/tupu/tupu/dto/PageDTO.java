package im.tupu.tupu.dto;

/**
 *　翻页DTO
 *
 */
public class PageDTO extends ApiDTO {

}
