/*
 * Business wrapper for one day-moment record. It keeps a persistence entity and a transfer DTO
 * side by side and converts between them. Each constructor fills one of the pair and derives the
 * other through dtoToEntity or entityToDto, so both fields are set after construction. The
 * persistence methods pass the entity to a DAO from a fresh factory, keep the entity the DAO
 * returns, rebuild the DTO from it and return this for chaining. The static obtenerMomentoDia
 * builds an instance holding only an id and loads the rest with consultar.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.dtos.MomentoDiaDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOMomentoDiaFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOMomentoDiaI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.MomentoDiaEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MomentoDia {

	private static final Logger logger = LoggerFactory.getLogger(MomentoDia.class);

	/**
	 * Entity and DTO describe the same record, but the setters below replace either one alone
	 * without resyncing the other.
	 */
	private MomentoDiaEntity entity;
	private MomentoDiaDto dto;

	public MomentoDia() {
		entity = new MomentoDiaEntity();
		dto = new MomentoDiaDto();
	}

	/**
	 * Only the id is set here; the other entity fields keep the entity's own defaults until
	 * consultar loads them.
	 */
	public MomentoDia(Byte idMomentoDia) {
		dto = new MomentoDiaDto();
		dto.setIdMomentoDia(idMomentoDia);
		dtoToEntity(dto);
	}

	public MomentoDia(MomentoDiaDto dto) {
		this.dto = dto;
		dtoToEntity(dto);
	}

	public MomentoDia(MomentoDiaEntity entity) {
		this.entity = entity;
		entityToDto(entity);
	}

	@Override
	public String toString() {
		// Both entity and dto must be non-null, since toString is called on each.
		StringBuffer sb = new StringBuffer();
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		return sb.toString();
	}

	private DAOMomentoDiaI getDao() throws Exception {
		try {
			// A new factory is created on every persistence call; this class caches no DAO.
			DAOMomentoDiaFactoria factory = new DAOMomentoDiaFactoria();
			return factory.getDAO();
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * A null DTO field is skipped, so the new entity keeps its own default for it, and a null DTO
	 * gives a fresh empty entity. Besides returning it, the method stores the result in the entity
	 * field.
	 */
	private MomentoDiaEntity dtoToEntity(MomentoDiaDto dto) {
		entity = new MomentoDiaEntity();
		if (dto != null) {
			if (dto.getIdMomentoDia() != null)
				entity.setIdMomentoDia(dto.getIdMomentoDia());
			if (dto.getNombre() != null)
				entity.setNombre(dto.getNombre());
			if (dto.getIndPredefinido() != null)
				entity.setIndPredefinido(dto.getIndPredefinido());
			if (dto.getOrden() != null)
				entity.setOrden(dto.getOrden());
		}
		return entity;
	}

	private MomentoDiaDto entityToDto(MomentoDiaEntity entity) {
		// Also replaces the dto field; a null entity yields an empty DTO instead of an exception.
		dto = new MomentoDiaDto();
		if (entity != null) {
			dto.setIdMomentoDia(entity.getIdMomentoDia());
			dto.setNombre(entity.getNombre());
			dto.setIndPredefinido(entity.isIndPredefinido());
			dto.setOrden(entity.getOrden());
		}
		return dto;
	}

	private List<MomentoDiaDto> listaEntityToDto(List<MomentoDiaEntity> listaEntityParam) throws Exception {
		try {
			List<MomentoDiaDto> listaDto = new ArrayList<MomentoDiaDto>();
			Iterator<MomentoDiaEntity> it = listaEntityParam.iterator();
			while (it.hasNext()) {
				MomentoDiaEntity objEntity = it.next();
				listaDto.add(entityToDto(objEntity));
			}
			return listaDto;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/* METODOS DE PERSISTENCIA */

	public MomentoDia insertar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().insertar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public MomentoDia consultar(ConexionI conexion) throws Exception {
		try {
			// The key is read from the entity, not the DTO, so after setDto alone the lookup still
			// uses the entity's id.
			entity = getDao().consultar(conexion, entity.getIdMomentoDia());
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public MomentoDia modificar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().modificar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public MomentoDia eliminar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().eliminar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	
	/* METODOS DE NEGOCIO */
	private void cargarFksEnObjetos(ConexionI conexion, boolean bLazy) throws Exception {
	}

	public static MomentoDia obtenerMomentoDia(ConexionI conexion, byte idMomentoDia, boolean bLazy) throws Exception {
		try {
			// The primitive byte is boxed to reach the Byte constructor, so an argument of 3 gives
			// an instance whose entity id is 3 before consultar fills the other fields.
			MomentoDia obj = new MomentoDia(idMomentoDia);
			obj.consultar(conexion);
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static MomentoDia obtenerMomentoDia(ConexionI conexion, byte idMomentoDia) throws Exception {
		return obtenerMomentoDia(conexion, idMomentoDia, false);
	}

	public static MomentoDiaDto obtenerMomentoDiaDto(ConexionI conexion, byte idMomentoDia, boolean bLazy) throws Exception {
		return obtenerMomentoDia(conexion, idMomentoDia, bLazy).getDto();
	}
	
	/* GETTER N SETTER */
	
	public MomentoDiaEntity getEntity() {
		return entity;
	}

	public void setEntity(MomentoDiaEntity entity) {
		this.entity = entity;
	}

	public MomentoDiaDto getDto() {
		return dto;
	}

	public void setDto(MomentoDiaDto dto) {
		this.dto = dto;
	}
}
