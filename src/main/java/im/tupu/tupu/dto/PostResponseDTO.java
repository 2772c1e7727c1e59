package im.tupu.tupu.dto;

/**
 * Reply to an album action (live, mute, report, delete, member removal). Its listeners only react
 * to the request having succeeded and read nothing from the body.
 */
public class PostResponseDTO {

}
