/*
 * Holds one weight record (user, date, weight, weight unit) as a persistence entity plus a DTO and
 * keeps both in step. Constructors fill one side and derive the other. Each DAO call (insertar,
 * consultar, modificar, eliminar, grabar, and the latest-weight lookup) rebuilds both views from
 * the entity the DAO returns. consultar reads its user-and-date key from the DTO, so it must
 * follow a constructor that set them.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.dtos.HistoricoPesoDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOHistoricoPesoFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOHistoricoPesoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.HistoricoPesoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoricoPeso {
	private static final Logger logger = LoggerFactory.getLogger(HistoricoPeso.class);
	private HistoricoPesoEntity entity = null; 
	private HistoricoPesoDto dto = null;
	/**
	 * Never set by any code in this class.
	 */
	private Unidad unidadPeso;

	public HistoricoPeso() {
		entity = new HistoricoPesoEntity();
		dto = new HistoricoPesoDto();
	}

	/**
	 * Sets only the user-and-date pair that consultar sends to the DAO.
	 */
	public HistoricoPeso(Date fecha, Integer idUsuario) {
		dto = new HistoricoPesoDto();
		dto.setFecha(fecha);
		dto.setIdUsuario(idUsuario);
		dtoToEntity(dto);
	}
	
	public HistoricoPeso(HistoricoPesoDto dto) {
		this.dto = dto;
		dtoToEntity(dto);
	}

	public HistoricoPeso(HistoricoPesoEntity entity) {
		this.entity = entity;
		entityToDto(entity);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		return sb.toString();
	}

	private static DAOHistoricoPesoI getDao() throws Exception {
		DAOHistoricoPesoI dao = null;
		try {
			DAOHistoricoPesoFactoria factory = new DAOHistoricoPesoFactoria();
			dao = factory.getDAO();
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
		return dao;
	}
	
	/**
	 * Assigns this.entity and copies only the DTO fields that are non-null, so null fields keep
	 * whatever a new HistoricoPesoEntity holds by default. A null DTO yields an empty entity.
	 */
	private HistoricoPesoEntity dtoToEntity(HistoricoPesoDto dto) {
		entity = new HistoricoPesoEntity();
		if (dto != null) {
			if(dto.get_id()!=null)
				entity.set_id(dto.get_id());
			if(dto.getIdHistoricoPeso()!=null)
				entity.setIdHistoricoPeso(dto.getIdHistoricoPeso());
			if(dto.getIdUsuario()!=null)
				entity.setIdUsuario(dto.getIdUsuario());
			if(dto.getFecha()!=null)
				entity.setFecha(dto.getFecha());
			if(dto.getPeso()!=null)
				entity.setPeso(dto.getPeso());
			if(dto.getIdUnidadPeso()!=null)
				entity.setIdUnidadPeso(dto.getIdUnidadPeso());
		}
		return entity;
	}

	/**
	 * Assigns this.dto as well as returning it, and copies every field, nulls included; a null
	 * entity gives an empty DTO.
	 */
	private HistoricoPesoDto entityToDto(HistoricoPesoEntity entity) {
		dto = new HistoricoPesoDto();
		if (entity != null) {
			dto.set_id(entity.get_id());
			dto.setIdHistoricoPeso(entity.getIdHistoricoPeso());
			dto.setIdUsuario(entity.getIdUsuario());
			dto.setFecha(entity.getFecha());
			dto.setPeso(entity.getPeso());
			dto.setIdUnidadPeso(entity.getIdUnidadPeso());
		}
		return dto;
	}

	/**
	 * Each dtoToEntity call overwrites this.entity, so the instance ends holding the last
	 * element's entity.
	 */
	private List<HistoricoPesoEntity> listaDtoToEntity(List<HistoricoPesoDto> listaDtoParam) throws Exception {
		try {
			List<HistoricoPesoEntity> lista = new ArrayList<HistoricoPesoEntity>();
			Iterator<HistoricoPesoDto> it = listaDtoParam.iterator();
			while (it.hasNext()) {
				HistoricoPesoDto obj = it.next();
				lista.add(dtoToEntity(obj));
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	private List<HistoricoPesoDto> listaEntityToDto(List<HistoricoPesoEntity> listaEntityParam) throws Exception {
		try {
			List<HistoricoPesoDto> listaDto = new ArrayList<HistoricoPesoDto>();
			Iterator<HistoricoPesoEntity> it = listaEntityParam.iterator();
			while (it.hasNext()) {
				HistoricoPesoEntity objEntity = it.next();
				listaDto.add(entityToDto(objEntity));
			}
			return listaDto;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public HistoricoPeso insertar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().insertar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Looks up by the DTO's user id and date, then replaces both views with the DAO result. A null
	 * result leaves entity null and dto empty.
	 */
	public HistoricoPeso consultar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().consultar(conexion, dto.getIdUsuario(), dto.getFecha());
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public HistoricoPeso modificar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().modificar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public HistoricoPeso eliminar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().eliminar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Sends the entity to the DAO's grabar operation and rebuilds both views from what it returns.
	 */
	public HistoricoPeso grabar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().grabar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	// ########################################################
	// ###
	// ### STATIC OPERATIONS
	// ###
	// ########################################################

	public static HistoricoPeso obtenerHistoricoPeso(ConexionI conexion, Date fecha, Integer idUsuario) throws Exception {
		try {
			HistoricoPeso obj = new HistoricoPeso(fecha, idUsuario);
			obj.consultar(conexion);
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Static form: builds an empty instance and stores the DAO's latest row as its entity.
	 * entityToDto then sets that instance's dto as a side effect, so the discarded return value is
	 * not needed.
	 */
	public static HistoricoPeso buscarUltimoPesoUsuario2(ConexionI conexion, Integer idUsuario) throws Exception {
		try {
			logger.info("buscarUltimoPesoUsuario usuario:" + idUsuario);
			HistoricoPeso obj = new HistoricoPeso();
			obj.setEntity(getDao().buscarUltimoPesoUsuario(conexion, idUsuario));
			obj.entityToDto(obj.getEntity());
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Instance form: replaces this object's own entity and dto with the user's latest row,
	 * discarding any state it held before.
	 */
	public HistoricoPeso buscarUltimoPesoUsuario(ConexionI conexion, Integer idUsuario) throws Exception {
		try {
			logger.info("buscarUltimoPesoUsuario usuario:" + idUsuario);
			entity = getDao().buscarUltimoPesoUsuario(conexion, idUsuario);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	public HistoricoPesoEntity getEntity() {
		return entity;
	}

	public void setEntity(HistoricoPesoEntity entity) {
		this.entity = entity;
	}

	public HistoricoPesoDto getDto() {
		return dto;
	}

	public void setDto(HistoricoPesoDto dto) {
		this.dto = dto;
	}
}
