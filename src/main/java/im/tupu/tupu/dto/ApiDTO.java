package im.tupu.tupu.dto;

/**
 * Api入参入参
 *
 */
public class ApiDTO {

}
